/*
 * Builds fixed sample DTOs, one food item and one dish, both owned by user 1 and marked shared,
 * predefined and not deleted; each call creates a new object, and no state is kept between calls.
 */
package com.miretix.dietetic.vista.servicios;

import com.miretix.dietetic.negocio.dtos.AlimentoDto;
import com.miretix.dietetic.negocio.dtos.PlatoDto;

public class TestDtos {
	
	public AlimentoDto getDtoAlimento() {
		AlimentoDto dto = new AlimentoDto();
		
		// Here the row id and the food id are both set to 1128.
		dto.set_id(1128);
		dto.setIdAlimento(1128);
		dto.setIdUsuarioPropietario(1);
		dto.setNombre("Huevo frito 2");
		dto.setDescripcion("Huevo frito 2");
		dto.setIndCompartido(true);
		dto.setIndPredefinido(true);
		dto.setIndEliminado(false);
		dto.setRating(1f);
		
		dto.setNutriente1(1d);
		dto.setNutriente2(2d);
		dto.setNutriente3(3d);
		dto.setNutriente4(4d);
		
		return dto;
	}

	public PlatoDto getDtoPlato() {
		PlatoDto dto = new PlatoDto();
		
		// Unlike the food sample, the row id (1) and the dish id (1507) differ here.
		dto.set_id(1);
		dto.setIdPlato(1507);
		dto.setIdUsuarioPropietario(1);
		dto.setNombre("Huevo Frito");
		dto.setDescripcion("Huevo Frito");
		dto.setObservaciones("");
		dto.setElaboradoParaNumPersonas((byte) 1);
		dto.setIndCompartido(true);
		dto.setIndPredefinido(true);
		dto.setRating(0f);
		dto.setIndEliminado(false);
		
		return dto;
	}
	
}
