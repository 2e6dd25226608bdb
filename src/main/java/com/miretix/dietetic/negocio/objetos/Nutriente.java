/*
 * Business wrapper for one nutrient record. It pairs a persistence entity with a transfer DTO and
 * can also hold the related Unidad. Constructors fill one of the pair and derive the other through
 * dtoToEntity or entityToDto. The insert, update and delete methods pass the entity to a DAO from
 * a new factory, keep the returned entity and rebuild the DTO from it. obtenerNutriente loads a
 * nutrient by id through consultar and then loads its Unidad by the DTO's unit id, so the Unidad
 * is set only on that path or through setUnidad.
 */
package com.miretix.dietetic.negocio.objetos;

import com.miretix.dietetic.negocio.dtos.NutrienteDto;
import com.miretix.dietetic.persistencia.daos.factorias.DAONutrienteFactoria;
import com.miretix.dietetic.persistencia.daos.interfaces.DAONutrienteI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.NutrienteEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Nutriente {

	private static final Logger logger = LoggerFactory.getLogger(Nutriente.class);

	/**
	 * No constructor or persistence method fills this; only obtenerNutriente and setUnidad set it,
	 * so it stays null otherwise.
	 */
	private Unidad unidad;
	
	private NutrienteEntity entity;
	private NutrienteDto dto;

	public Nutriente() {
		entity = new NutrienteEntity();
		dto = new NutrienteDto();
	}

	public Nutriente(Byte idNutriente) {
		dto = new NutrienteDto();
		dto.setIdNutriente(idNutriente);
		dtoToEntity(dto);
	}

	public Nutriente(NutrienteDto dto) {
		this.dto = dto;
		dtoToEntity(dto);
	}

	public Nutriente(NutrienteEntity entity) {
		this.entity = entity;
		entityToDto(entity);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(entity.toString());
		sb.append("\n");
		sb.append(dto.toString());
		return sb.toString();
	}

	private DAONutrienteI getDao() throws Exception {
		try {
			// A new factory is built on each call, the same as in every persistence method here.
			DAONutrienteFactoria factory = new DAONutrienteFactoria();
			return factory.getDAO();
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * Copies _id as well as idNutriente. A null DTO field is skipped and leaves the entity's
	 * default, and the result is also stored in the entity field.
	 */
	private NutrienteEntity dtoToEntity(NutrienteDto dto) {
		entity = new NutrienteEntity();
		if (dto != null) {
			if (dto.get_id() != null)
				entity.set_id(dto.get_id());
			if (dto.getIdNutriente() != null)
				entity.setIdNutriente(dto.getIdNutriente());
			if (dto.getNombre() != null)
				entity.setNombre(dto.getNombre());
			if (dto.getDescripcion() != null)
				entity.setDescripcion(dto.getDescripcion());
			if (dto.getIdUnidad() != null)
				entity.setIdUnidad(dto.getIdUnidad());
			if (dto.getIdTipoNutriente() != null)
				entity.setIdTipoNutriente(dto.getIdTipoNutriente());
		}
		return entity;
	}

	/**
	 * Also replaces the dto field; a null entity gives an empty DTO with no ids.
	 */
	private NutrienteDto entityToDto(NutrienteEntity entity) {
		dto = new NutrienteDto();
		if (entity != null) {
			dto.set_id(entity.get_id());
			dto.setIdNutriente(entity.getIdNutriente());
			dto.setNombre(entity.getNombre());
			dto.setDescripcion(entity.getDescripcion());
			dto.setIdUnidad(entity.getIdUnidad());
			dto.setIdTipoNutriente(entity.getIdTipoNutriente());
		}
		return dto;
	}

	private List<NutrienteDto> listaEntityToDto(List<NutrienteEntity> listaEntityParam) throws Exception {
		try {
			List<NutrienteDto> lista = new ArrayList<NutrienteDto>();
			Iterator<NutrienteEntity> it = listaEntityParam.iterator();
			while (it.hasNext()) {
				NutrienteEntity obj = it.next();
				lista.add(entityToDto(obj));
			}
			return lista;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	private List<NutrienteEntity> listaDtoToEntity(List<NutrienteDto> listaDtoParam) throws Exception {
		try {
			List<NutrienteEntity> lista = new ArrayList<NutrienteEntity>();
			Iterator<NutrienteDto> it = listaDtoParam.iterator();
			while (it.hasNext()) {
				NutrienteDto obj = it.next();
				lista.add(dtoToEntity(obj));
			}
			return lista;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	private List<?> listaObjToEntity(List<?> listaObjParam) throws Exception {
		try {
			List<Object> lista = new ArrayList<Object>();
			Iterator<?> it = listaObjParam.iterator();
			while (it.hasNext()) {
				Object obj = it.next();
				if (obj instanceof Nutriente)
					lista.add(((Nutriente) obj).getEntity());
			}
			return lista;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	private List<?> listaObjToDto(List<?> listaObjParam) throws Exception {
		try {
			List<Object> lista = new ArrayList<Object>();
			Iterator<?> it = listaObjParam.iterator();
			while (it.hasNext()) {
				Object obj = it.next();
				if (obj instanceof Nutriente)
					lista.add(((Nutriente) obj).getDto());
			}
			return lista;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/* METODOS DE PERSISTENCIA */

	public Nutriente insertar(ConexionI conexion) throws Exception {
		try {
			// Whatever entity the DAO returns becomes the current entity and is copied into a new
			// DTO.
			entity = getDao().insertar(conexion, entity);
			dto = entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public Nutriente consultar(ConexionI conexion) throws Exception {
		try {
			// Unlike the other persistence methods, this one reads the lookup key from the DTO, so
			// the DTO must carry idNutriente. Afterwards the DTO is replaced by a copy of the
			// loaded entity.
			entity = getDao().consultar(conexion, dto.getIdNutriente());
			dto = entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public Nutriente modificar(ConexionI conexion) throws Exception {
		try {
			entity = getDao().modificar(conexion, entity);
			dto = entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public Nutriente eliminar(ConexionI conexion) throws Exception {
		try {
			entity = getDao().eliminar(conexion, entity);
			dto = entityToDto(entity);
			return this;
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/* METODOS DE NEGOCIO */
	public static Nutriente obtenerNutriente(ConexionI conexion, byte idNutriente) throws Exception {
		try{
			// The byte argument is boxed to reach the Byte constructor, so id 5 gives a DTO and an
			// entity with idNutriente 5 and no other fields set.
			Nutriente obj = new Nutriente(idNutriente);
			obj.consultar(conexion);
			
			if(obj!=null) {
				// This runs after consultar, so getIdUnidad holds the loaded record's unit id; the
				// unit is fetched over the same connection.
				obj.setUnidad(Unidad.obtenerUnidad(conexion, obj.getDto().getIdUnidad()));
			}
			return obj;
		} catch (Exception e) {
			// A failure in either the nutrient lookup or the unit lookup is logged by its message
			// and rethrown unchanged.
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	
	/* GETTER N SETTER */
	public NutrienteEntity getEntity() {
		return entity;
	}

	public void setEntity(NutrienteEntity entity) {
		this.entity = entity;
	}

	public NutrienteDto getDto() {
		return dto;
	}

	public void setDto(NutrienteDto dto) {
		this.dto = dto;
	}

	public Unidad getUnidad() {
		return unidad;
	}

	public void setUnidad(Unidad unidad) {
		this.unidad = unidad;
	}
}
