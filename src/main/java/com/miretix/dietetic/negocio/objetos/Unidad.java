/*
 * Wraps one measurement unit as a persistence entity and a transfer object kept in step, and runs
 * its database work through a DAO. Constructors and the two private mappers fill one side from the
 * other. Each CRUD method sends the entity, or the dto's idUnidad for consultar, to a freshly
 * built DAO, then stores the returned entity and rebuilds the dto from it. Static helpers turn DAO
 * result lists into Unidad objects or dto lists. Every operation that can fail logs the exception
 * message and rethrows the same exception.
 */
package com.miretix.dietetic.negocio.objetos;

import com.miretix.dietetic.negocio.dtos.UnidadDto;
import com.miretix.dietetic.persistencia.daos.factorias.DAOUnidadFactoria;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOUnidadI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.UnidadEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Unidad {
	private static final Logger logger = LoggerFactory.getLogger(Unidad.class);

	// Clase propiedades
	private UnidadEntity entity;
	/**
	 * entity and dto describe the same unit. The constructors, mappers and CRUD methods rebuild
	 * one from the other, but setEntity and setDto do not, so after either setter the two can
	 * differ.
	 */
	private UnidadDto dto;

	public Unidad() {
		this.entity = new UnidadEntity();
		this.dto = new UnidadDto();
	}


	/**
	 * Only idUnidad is set, which is all consultar needs because it reads the id from the dto.
	 */
	public Unidad(Byte idUnidad) {	
		this.dto = new UnidadDto();
		this.dto.setIdUnidad(idUnidad);
		dtoToEntity(dto);
	}

	/**
	 * The caller's dto object becomes the field itself, so later changes to it show through
	 * getDto. The entity is a fresh copy of its non-null fields.
	 */
	public Unidad(UnidadDto dto) {		
		this.dto = dto;
		this.dtoToEntity(this.dto);
	}

	/**
	 * The caller's entity is kept as is, and a new dto is built from it.
	 */
	public Unidad(UnidadEntity entity) {	
		this.entity = entity;
		this.entityToDto(this.entity);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.entity.toString());
		sb.append("\n");
		sb.append(this.dto.toString());
		return sb.toString();
	}


	// Clase DAO para hacer consultas en BBDD
	public static DAOUnidadI getDao() throws Exception {
		// A new factory and DAO are built on every call; nothing is cached between calls.
		try {
			DAOUnidadFactoria factory = new DAOUnidadFactoria();
			DAOUnidadI dao = factory.getDAO();
			return dao;
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	// Mapping de DTO a Entity
	private UnidadEntity dtoToEntity(UnidadDto dto) {
		// This starts from a new entity, so a null dto or null dto fields leave those entity
		// fields as a new UnidadEntity holds them. The result is also stored in this.entity.
		this.entity = new UnidadEntity();
			
		if (dto != null) {
			if (dto.get_id() != null) {
				this.entity.set_id(dto.get_id());
			}
			if (dto.getIdUnidad() != null) {
				this.entity.setIdUnidad(dto.getIdUnidad());
			}
			if (dto.getNombre() != null) {
				this.entity.setNombre(dto.getNombre());
			}
			if (dto.getAbreviatura() != null) {
				this.entity.setAbreviatura(dto.getAbreviatura());
			}
		}

		return this.entity;
	}
	
	// Mapping de Entity a DTO
	private UnidadDto entityToDto(UnidadEntity entity) {
		// Unlike dtoToEntity, this copies every field, nulls included. A null entity yields an
		// empty dto, which is also stored in this.dto.
		this.dto = new UnidadDto();
			
		if (entity!= null) {
			this.dto.set_id(entity.get_id());
			this.dto.setIdUnidad(entity.getIdUnidad());
			this.dto.setNombre(entity.getNombre());
			this.dto.setAbreviatura(entity.getAbreviatura());
		}
		
		return this.dto;
	}

	// Mapping de Entity a DTO
	private List<UnidadDto> listaEntityToDto(List<UnidadEntity> listaEntityParam) throws Exception {
		try {
			// entityToDto overwrites this.dto on each pass, so after the loop this object's dto
			// belongs to the last element. An empty list returns an empty list.
			List<UnidadDto> listaDto = new ArrayList<UnidadDto>(); 
			Iterator<UnidadEntity> it = listaEntityParam.iterator();
			
			while ( it.hasNext() ) {
				UnidadEntity objEntity = it.next();
				listaDto.add(this.entityToDto(objEntity));
			}

			return listaDto;
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public static List<UnidadDto> listaObjToDto(List<Unidad> listaObjParam) throws Exception {
		try {
			// The list holds each object's own dto reference, not copies.
			List<UnidadDto> lista = new ArrayList<UnidadDto>(); 
				
			for (Unidad obj : listaObjParam) {
				lista.add(obj.getDto());
			}

			return lista;
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public static List<Unidad> listaEntityToObj(List<UnidadEntity> listaObjParam) throws Exception {
		try {
			// An empty input gives an empty list. A null input makes the for-each throw
			// NullPointerException, which is logged and rethrown.
			List<Unidad> listaObj = new ArrayList<Unidad>(); 
				
			for (UnidadEntity entity : listaObjParam) {
				Unidad obj = new Unidad(entity);
				listaObj.add(obj);
			}

			return listaObj;
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/*
	 * Operaciones CRUD
	 */
	public Unidad insertar(ConexionI conexion) throws Exception {
		try {
			// The DAO's returned entity replaces this one and the dto is rebuilt from it, so
			// afterwards both reflect what the DAO handed back.
			this.entity = Unidad.getDao().insertar(conexion, this.entity);
			this.dto = this.entityToDto(this.entity);
			return this;
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public Unidad consultar(ConexionI conexion) throws Exception {
		try {
			// The lookup uses the dto's idUnidad, not the entity's, so the dto must hold the id
			// before this call.
			this.entity = Unidad.getDao().consultar(conexion, this.dto.getIdUnidad());
			this.dto = this.entityToDto(this.entity);
			return this;
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	public Unidad modificar(ConexionI conexion) throws Exception {
		try {
			this.entity = Unidad.getDao().modificar(conexion, this.entity);
			this.dto = this.entityToDto(this.entity);
			return this;
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public Unidad eliminar(ConexionI conexion) throws Exception {
		try {
			this.entity = Unidad.getDao().eliminar(conexion, this.entity);
			this.dto = this.entityToDto(this.entity);
			return this;
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	
	public static Unidad obtenerUnidad(ConexionI conexion, byte idUnidad) throws Exception {
		try {
			// The byte is boxed, which selects the Byte constructor; consultar then fills the rest
			// from the database.
			Unidad obj = new Unidad(idUnidad);
			obj.consultar(conexion);
			return obj;
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public static UnidadDto obtenerUnidadDto(ConexionI conexion, byte idUnidad) throws Exception {		
		return obtenerUnidad(conexion, idUnidad).getDto();
	}

	public static List<Unidad> buscarUnidadesParaSeleccionObj(ConexionI conexion, String columna, byte idTipoElemento ) throws Exception {
		try {
			List<UnidadEntity> listaEntity = getDao().buscarUnidadesParaSeleccion(conexion, columna, idTipoElemento);
			return listaEntityToObj(listaEntity);
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public static List<UnidadDto> buscarUnidadesDtoParaSeleccion(ConexionI conexion, String columna, byte idTipoElemento ) throws Exception {
		try {
			List<UnidadEntity> listaEntity = getDao().buscarUnidadesParaSeleccion(conexion, columna, idTipoElemento);
			// A throwaway instance runs the mapping because listaEntityToDto overwrites its own
			// dto field, so no caller's object is changed.
			Unidad unidad = new Unidad();
			return unidad.listaEntityToDto(listaEntity);
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * Getters y Setters
	 * 
	 */
	public UnidadEntity getEntity() {
		return entity;
	}


	/**
	 * Only the entity is replaced; the dto keeps its old contents until a mapping or CRUD call.
	 */
	public void setEntity(UnidadEntity entity) {
		this.entity = entity;
	}


	public UnidadDto getDto() {
		return dto;
	}


	public void setDto(UnidadDto dto) {
		this.dto = dto;
	}
}
